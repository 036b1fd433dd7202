#!/usr/bin/env bash
# Build step (run by the pom's antrun): unpacks each AAR dependency, puts its classes on the class path
# (androidx.test monitor's on the test class path), rewrites the aapt2-only syntax in the libraries' res
# that aapt v1 rejects (meaning unchanged), then runs aapt over the app's and every library's res.
# Usage: tools/aar-res.sh <framework-res.apk>
set -euo pipefail
FW=$1; T=target; A=$T/aar
mkdir -p "$A" $T/classes $T/test-classes $T/generated-sources/aapt
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$A/$n
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  out=$T/classes; [ "$n" = androidx.test.monitor ] && out=$T/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  touch "$d/.done"
done
res=(-S src/main/res); pkgs=()
for d in $(ls -d "$A"/*/ | sort); do
  [ "$(basename "$d")" = androidx.test.monitor ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/aapt -F $T/resources.ap_
