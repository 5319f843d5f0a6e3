#!/bin/bash
# Run by Maven in generate-sources: unpacks the support library AARs listed by
# dependency:build-classpath onto the class path, runs aapt to make R for the app and for every
# library package with resources, and writes the config that tells Robolectric where the
# manifest and resource apk are.
set -e
cd "$(dirname "$0")"
target=target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
n=0
unpack() { # unpack LIST DEST
    local list="$1" dest="$2" aar dir jar
    [ -s "$list" ] || return 0
    for aar in $(tr ':' '\n' < "$list"); do
        n=$((n + 1))
        dir="$target/aar/$n-$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            # 11: an empty jar (support-v4 holds no classes of its own)
            unzip -qo "$jar" -d "$dest" || [ $? -eq 11 ]
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -J "$target/generated-sources/r" \
    ${extra:+--extra-packages "$extra"} \
    -F "$target/resources.ap_"

base="$(pwd)"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$target/resources.ap_
android_custom_package=com.mivorio.dev678369.app871001
EOF
