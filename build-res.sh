#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (their classes onto the class path, monitor's onto the test one)
# and runs aapt over res/ and the AARs' res: it writes R and the resources apk that Robolectric reads.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes $T/aar-classes-test $T/generated-sources/r $T/test-classes
RES=() ; PKGS=()
for aar in $T/aar/*.aar; do
  n=$(basename $aar .aar); d=$T/aar-x/$n
  unzip -q -o $aar -d $d
  out=$T/classes; [ $n = monitor ] && out=$T/aar-classes-test
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $out -x 'META-INF/*' 2>/dev/null || true
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    # aapt v1 against API 29 knows no attributes newer than it
    # and reads ids only in their <item type="id"> form
    find $d/res -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
    RES+=(-S $d/res)
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -A src/main/assets --extra-packages "$EXTRA" -I "$FRAMEWORK" -F $T/resources.ap_
# The R classes are compiled here: the committed R.java files share their paths and stay out of the compile
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
mkdir -p $T/test-classes/com/android/tools && cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evtario.imt
P
