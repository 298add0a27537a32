#!/bin/bash
# Explode AARs, put their classes on the class path dirs, compile resources with aapt.
set -euo pipefail
BASE="$1"; TGT="$2"; PKG="$3"
FW=/usr/share/android-framework-res/framework-res.apk
explode() { # $1 = main|test, $2 = classes output dir
  local kind=$1 out=$2
  mkdir -p "$out" "$TGT/aar/$kind"
  shopt -s nullglob
  for f in "$TGT/aar-files/$kind"/*.aar; do
    local n; n=$(basename "$f" .aar); local d="$TGT/aar/$kind/$n"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
  done
}
explode main "$TGT/classes"
explode test "$TGT/test-classes"

# ---- resources: app res first (highest priority), then each AAR's res as overlay ----
GEN="$TGT/generated-sources/r"; OUT="$TGT/android"; AR="$TGT/aar-res"
rm -rf "$GEN" "$AR"; mkdir -p "$GEN" "$OUT" "$AR"
SARGS=(); PKGS=()
for d in "$TGT"/aar/main/*/; do
  n=$(basename "$d")
  # support-compat is here for arouter-api's ActivityCompat calls only: its classes, not its res
  case "$n" in com.android.support.*) continue ;; esac
  if [ -d "$d/res" ]; then
    mkdir -p "$AR/$n"; cp -r "$d/res" "$AR/$n/"
    # aapt v1 does not know the <id name=".."/> shorthand that AAPT2-era AARs use
    find "$AR/$n/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    SARGS+=(-S "$AR/$n/res")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); for a in "$BASE/src/main/assets" "$BASE/stubs/assets"; do [ -d "$a" ] && ASSETS+=(-A "$a"); done
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${SARGS[@]}" \
  "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
