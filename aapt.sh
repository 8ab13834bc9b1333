#!/bin/bash
# Unpacks each AAR's classes onto the class path and makes R for the app, its library packages and
# every AAR package with Debian's aapt (the same ids in all of them); writes Robolectric's config.
set -e
cd "$(dirname "$0")"
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/generated-sources/r
S=""; P=""
for a in $t/aars/*.aar; do n=$(basename $a .aar); mkdir -p $t/aar/$n; unzip -q -o $a -d $t/aar/$n
  [ -f $t/aar/$n/classes.jar ] && unzip -q -o $t/aar/$n/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  for j in $t/aar/$n/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d $t/aar/$n/res ]; then S="$S -S $t/aar/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$n/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_ \
  --extra-packages "cn.alvodex.teacher:com.alvodex.teacher.master$P"
# the test class path's AARs (Robolectric's androidx.test): their classes only
mkdir -p $t/test-classes/com/android/tools
for a in $t/test-aars/*.aar; do [ -f $t/aars/$(basename $a) ] && continue
  unzip -q -o -p $a classes.jar > $t/test-aar-classes.jar && unzip -q -o $t/test-aar-classes.jar -d $t/test-classes -x 'META-INF/*' 2>/dev/null || true
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.alvodex.teacher\n' "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
