// Stand-in for the ad service's placements: no ad service is rebuilt here. CONTENT is the viewer's
// banner placement.
package com.mivorio.dev678369.app871001.ads;

public enum AdPlacement {
    CONTENT
}
