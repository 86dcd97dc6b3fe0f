#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into the classes, test ones into the test
# classes), makes R for the app and every library with one aapt call, and writes the resources
# apk and test_config.properties that Robolectric reads.
# Usage: aapt.sh <target folder> <framework-res.apk>
set -e
out=$1; framework=$2; aars=$out/aar
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=(); packages=()
for kind in main test; do
  for aar in $(ls "$aars/$kind"/*.aar 2>/dev/null | sort); do
    dir=${aar%.aar}; rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    [ $kind = main ] && classes=$out/classes || classes=$out/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    [ $kind = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
  done
done
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
  -A src/main/assets -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=ee.valralia.ev100
END
