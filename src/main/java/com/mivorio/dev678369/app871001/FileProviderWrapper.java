/*
 * A FileProvider subclass that adds no members or behaviour.
 */
package com.mivorio.dev678369.app871001;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
