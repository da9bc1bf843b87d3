#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources: unpacks the AARs' classes,
# links the app's and the libraries' resources with Debian's aapt2 (the app's ids pinned to the
# numbers of the hand-kept R.java), and builds the native engine libParserKit.so.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
APP=com.telviza.programmablecalculator
RJAVA=src/main/java/com/telviza/programmablecalculator/R.java
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/aar" "$T/test-aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/test-aar" "$T/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/native"

# classes of the main AARs go with the app's classes, those only the tests need with the tests'
unpack() {  # aar, folder to unpack into, classes folder
  local d; d=$2/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$3"; fi
}
for a in "$T"/aars/*.aar; do unpack "$a" "$T/aar" "$T/classes"; done
for a in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" "$T/test-aar" "$T/test-classes"
done
rm -rf "$T"/classes/module-info.class "$T"/classes/META-INF/versions "$T"/test-classes/module-info.class

# resources: each AAR's res (without the -v31+ folders the framework here doesn't know), then the app's
libs=(); pkgs=()
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3[1-9]* "$d"/res/*-v[4-9][0-9]*
  aapt2 compile --dir "$d/res" -o "$T/res/$n.zip"
  libs+=(-R "$T/res/$n.zip")
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"

# the app's ids as R.java gives them (a style field Theme_X is the style Theme.X)
awk -v app="$APP" '
  /public static final class/ { t = $5 }
  /public static final int/ { n = $5; v = $7; sub(/;.*/, "", v)
    if (t == "style" && n ~ /^[A-Z]/) gsub(/_/, ".", n)
    print app ":" t "/" n " = " v }' "$RJAVA" > "$T/stable-ids.txt"

aapt2 link -o "$T/app.apk" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${libs[@]}" -R "$T/res/app.zip" --auto-add-overlay -A src/main/assets \
  --stable-ids "$T/stable-ids.txt" --emit-ids "$T/ids.txt" \
  --java "$T/generated-sources/r" --custom-package "$APP" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# Robolectric lists an asset folder from the apk's folder entries, which aapt2 does not write
(cd src/main && find assets -mindepth 1 -type d -printf '%p/\n' | zip -q "$T/app.apk" -@)
rm "$T/generated-sources/r/${APP//.//}/R.java"   # the hand-kept R.java is compiled instead

# every R.x.y that the sources use must be linked under R.java's number
grep -rhoE '\bR\.[a-z]+\.[A-Za-z0-9_]+' --include=*.kt --include=*.java src/main/java $(ls -d stubs 2>/dev/null) | sort -u |
  awk -F. '{ print $2 "/" $3 }' > "$T/used-res.txt"
awk -v app="$APP" '
  FILENAME ~ /stable-ids/ { k = $1; sub(app ":", "", k); want[k] = $3; next }
  FILENAME ~ /ids.txt/ { k = $1; sub(app ":", "", k); have[k] = $3; next }
  { k = $0; if (k ~ /^style\/[A-Z]/) gsub(/_/, ".", k)
    if (!(k in want)) next
    if (!(k in have)) { print "missing resource: " k; bad = 1 }
    else if (have[k] != want[k]) { print "resource " k " is " have[k] ", R.java says " want[k]; bad = 1 } }
  END { exit bad }' "$T/stable-ids.txt" "$T/ids.txt" "$T/used-res.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.apk
android_custom_package=$APP
EOF

# the native engine
if ls src/main/cpp/*.cpp >/dev/null 2>&1; then
  g++ -shared -fPIC -O2 -std=c++17 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    src/main/cpp/*.cpp -o "$T/native/libParserKit.so"
fi
