#!/usr/bin/env bash
# Android resource step for the Maven build: unpacks the AARs onto the class paths,
# links src/main/res and the AARs' res with Debian's aapt (v1) into R classes and a resource apk,
# and writes Robolectric's test_config.properties.
# Usage: android-prepare.sh <basedir> <target> <manifest package> <extra packages a:b:c> <android-all jar>
set -euo pipefail
BASE=$1; TARGET=$2; PKG=$3; EXTRA=$4; ANDROID_ALL=$5
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AND=$TARGET/android
mkdir -p "$AND/aars" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"

# 1. Unpack each AAR; its classes.jar and libs/*.jar go to target/classes (main) or target/test-classes (test).
resdirs=(); pkgs=$EXTRA
for scope in main test; do
  out=$TARGET/classes; [ "$scope" = test ] && out=$TARGET/test-classes
  for aar in "$TARGET"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$AND/aars/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$out" -x 'META-INF/*' || true
      done
      # aapt v1 rejects <id name="x"/>
      if [ -d "$dir/res" ]; then
        { grep -rl '<id name=' "$dir/res" || true; } | while read -r f; do
          sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item name="\1" type="id"/>|g' "$f"; done
        # nor a format given again for a framework attribute, nor an @id/ that nothing declares
        { grep -rl '<attr format="[^"]*" name="android:' "$dir/res" || true; } | while read -r f; do
          sed -i 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$f"; done
        mkdir -p "$dir/res/values"
        { grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" || true; } | sort -u | sed 's|@id/\(.*\)|<item type="id" name="\1"/>|' |
          { echo '<resources>'; cat; echo '</resources>'; } > "$dir/res/values/zz_ref_ids.xml.tmp"
        mv "$dir/res/values/zz_ref_ids.xml.tmp" "$dir/res/values/zz_ref_ids.xml"
      fi
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
      resdirs+=(-S "$dir/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
done

# 2. The supplement: framework resources newer than framework-res.apk (API 29), pinned to their ids in android-all.
SUP=$AND/android-supplement.apk
if [ ! -f "$SUP" ]; then
  s=$AND/supplement; rm -rf "$s"; mkdir -p "$s/res/values" "$s/r"
  unzip -qo "$ANDROID_ALL" 'android/R$*.class' -d "$s/r"
  aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\(\^\?[a-z-]*\/[A-Za-z0-9_.]*\).*/\1/p' | sed "s/^\^attr-private/attr/" | sort -u > "$s/have.txt"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for t in attr color dimen string bool id integer drawable; do
      [ -f "$s/r/android/R\$$t.class" ] || continue
      javap -constants -cp "$s/r" "android.R\$$t" | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);.*/\1 \2/p' |
      while read -r n v; do
        grep -qx "$t/$n" "$s/have.txt" && continue
        id=$(printf '0x%08x' $(( v & 0xffffffff )))
        case $t in
          attr) echo "<attr name=\"$n\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";;
          color) echo "<color name=\"$n\">#00000000</color>";;
          dimen) echo "<dimen name=\"$n\">0dp</dimen>";;
          string) echo "<string name=\"$n\">$n</string>";;
          bool) echo "<bool name=\"$n\">false</bool>";;
          id) echo "<item type=\"id\" name=\"$n\"/>";;
          integer) echo "<integer name=\"$n\">0</integer>";;
          drawable) echo "<drawable name=\"$n\">#00000000</drawable>";;
        esac
        echo "<public type=\"$t\" name=\"$n\" id=\"$id\"/>"
      done
    done
    echo '</resources>'
  } > "$s/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$s/AndroidManifest.xml"
  aapt package -f -x -M "$s/AndroidManifest.xml" -S "$s/res" -I "$FRAMEWORK" -F "$SUP"
fi

# 3. Link the app's resources (the app's res first: leftmost wins).
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -I "$SUP" -J "$TARGET/generated-sources/r" \
  --extra-packages "$pkgs" -F "$AND/resources.ap_" 2>&1 | { grep -v 'is beyond type entryCount' || true; }
[ -f "$AND/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 4. Robolectric's binary resources.
cfg=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$AND/resources.ap_
android_custom_package=$PKG
EOF
