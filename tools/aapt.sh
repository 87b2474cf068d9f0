#!/bin/bash
# Android build steps that Maven has no plugin for, run at generate-sources (pom.xml).
#   aapt.sh unpack DIR: unpacks each AAR copied to DIR/aars; its classes go on the class path (DIR/classes),
#     except SmartRefreshLayout's, which are built against the old support library: they are merged into
#     DIR/support-classes.jar for jarjar to move onto AndroidX names (tools/jetify-rules.txt).
#   aapt.sh link DIR: unpacks the remapped classes, links all resources with Debian's aapt into R (for the
#     app and, as the base library imports it, com.android.base) and writes the config Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=${2:-target}
if [ "$1" = unpack ]; then
  rm -rf $T/aar-x $T/support-classes
  mkdir -p $T/aar-x $T/classes $T/support-classes
  for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] || continue
    case "$aar" in
      */refresh-*) unzip -qo "$d/classes.jar" -d $T/support-classes ;;
      *) unzip -qo "$d/classes.jar" -d $T/classes ;;
    esac
  done
  (cd $T/support-classes && rm -rf META-INF && jar cf ../support-classes.jar .)
  exit 0
fi
unzip -qo $T/androidx-classes.jar -d $T/classes -x 'META-INF/*'
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
pkgs="com.android.base"
for d in $T/aar-x/*; do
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
