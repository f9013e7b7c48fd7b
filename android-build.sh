#!/bin/bash
# Unpacks the aars that Maven copied to target/aar, puts their classes on the classpath,
# and has aapt make R and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $T/aar/appcompat-v7-25.3.1/res -S $T/aar/recyclerview-v7-25.3.1/res \
  -S $T/aar/library-1.4/res -S $T/aar/glide-4.9.0/res \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.daimajia.numberprogressbar:com.bumptech.glide \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evdalia
P
