#!/bin/bash
# Generates the R classes and the resource package (for Robolectric) with Debian's aapt, and puts
# each AAR's classes on the class path (target/classes). Called by the pom in generate-sources.
# Debian's aapt is the one of API 29: library resources written for newer aapt2 are turned into
# the older form first (<id> tags, formats on android: attributes, android:lStar, ids named before they are declared).
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
GEN="$T/generated-sources/r"; LIBRES="$T/aar-res"
mkdir -p "$GEN" "$T/classes" "$LIBRES"
S=(); P=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$T/aars/$n"
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && unzip -qo "$f")
  if [ ! -f "$d/.on-classpath" ]; then
    [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' || true)
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*' || true); done
    touch "$d/.on-classpath"
  fi
  [ -d "$d/res" ] || continue
  rm -rf "$LIBRES/$n"; cp -r "$d/res" "$LIBRES/$n"
  find "$LIBRES/$n" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' {} +
  find "$LIBRES/$n" -name '*.xml' -not -path '*values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  S+=(-S "$LIBRES/$n")
  P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
PK=$(IFS=:; echo "com.seldeno.sdk.ir:${P[*]}")
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$GEN" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" \
  --extra-packages "$PK" -I "$FW" "${A[@]}" -F "$T/resources.ap_"
# android:lStar is not in the API 29 framework: androidx.core reads its index, so it points at lStar.
for r in $(grep -rl "ColorStateListItem_lStar" "$GEN"); do
  grep -q ColorStateListItem_android_lStar "$r" || sed -i -E \
    's#(public static final int ColorStateListItem_lStar = ([0-9]+);)#\1\n        public static final int ColorStateListItem_android_lStar = \2;#' "$r"
done
