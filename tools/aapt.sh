#!/bin/bash
# Puts each AAR's classes on the class path and links all resources with Debian's aapt into R
# (for the app and, as first-commit files import them, com.android.base, org.litepal and material).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
pkgs="com.android.base:org.litepal:com.google.android.material"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar-x/$name
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.android.superli.pbook
PROPS
