#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path, and links the app's and the AARs' resources
# with Debian's aapt into the R classes and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res=() pkgs=()
for kind in main test; do
  out=target/classes; [ $kind = test ] && out=target/test-classes
  for aar in target/aar/$kind/*.aar; do
    dir=${aar%.aar}; rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $out; done
    [ $kind = main ] || continue
    [ -n "$(ls -A "$dir"/res 2>/dev/null)" ] && res+=(-S "$dir"/res)
    [ -s "$dir"/R.txt ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml)")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obrorix.englishalphabet\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
