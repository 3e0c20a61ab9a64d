#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
# target/classes (androidx.test's to target/test-classes), their res/ to aapt2, which writes R.java
# (the app's and each library's) and the resource APK that Robolectric reads. aapt2, not aapt:
# res/values/public.xml pins attrs at 0x7f03.. (ids held by com.veltevio.basic_lib.R), and aapt
# aborts unless attr is the first type.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aapt2"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x" "$T/aapt2"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    x="$T/aar-x/$name"
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
        rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
        dest="$T/classes"
        case "$name" in androidx.test.*) dest="$T/test-classes" ;; esac
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
        done
        touch "$x"
    fi
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        aapt2 compile --dir "$x/res" -o "$T/aapt2/$name.zip"
        res_args+=(-R "$T/aapt2/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# the app's resources come last, so they override the libraries' ones
aapt2 compile --dir src/main/res -o "$T/aapt2/app.zip"
aapt2 link --auto-add-overlay \
    --java "$T/generated-sources/r" \
    --manifest src/main/AndroidManifest.xml \
    "${res_args[@]}" -R "$T/aapt2/app.zip" \
    --extra-packages "com.chad.library:com.veltevio.pretender_lib:$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ll.llgame
PROPS
