#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unzips the AAR dependencies' classes onto the class paths
# and runs Debian's aapt over src/main/res (with the libraries' res as overlays) to make R and the
# resource apk that Robolectric reads (with src/main/assets packed in). Args: project base dir, build dir.
set -euo pipefail
BASE=$1; OUT=$2
FW=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
expand() {   # $1 = dir of .aar files, $2 = where their classes go
  local src=$1 classes=$2 a d j
  [ -d "$src" ] || return 0
  mkdir -p "$classes"
  for a in "$src"/*.aar; do
    d=$OUT/aar/$(basename "$a" .aar)
    [ "$d/.stamp" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
    touch "$d/.stamp"
  done
}
expand "$OUT/aar-files/main" "$OUT/classes"
expand "$OUT/aar-files/test" "$OUT/test-classes"
GEN=$OUT/generated-sources/r; APK=$OUT/aapt/resources.ap_
# skip aapt when nothing changed, so R.java keeps its mtime and javac stays incremental
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$BASE/src/main/assets" "$OUT/aar-files" -newer "$APK" -print -quit)" ]; then
  echo "android-prep: resources up to date"; exit 0; fi
# packages whose R the code names besides the app's: the project's own modules and libraries with stand-ins
S=(); P=(com.lanvonix.infrastructure io.agora.education com.netease.nim.uikit com.lzy.okgo com.luck.picture.lib
  com.bigkoo.pickerview cn.forward.androids)
for a in "$OUT"/aar-files/main/*.aar; do
  d=$OUT/aar/$(basename "$a" .aar)
  [ -d "$d/res" ] && S+=(-S "$d/res")
  # a library needs its own R class when it declares resources (non-empty R.txt)
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/aapt"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S[@]}" \
  -A "$BASE/src/main/assets" \
  -I "$FW" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -F "$APK"
