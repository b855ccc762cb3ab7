#!/bin/bash
# Run by Maven (antrun, generate-sources) after copy-dependencies put every AAR in target/aar/.
# 1) unpack each to target/aar/<name>/; classes.jar + libs/*.jar -> target/classes (androidx.test.* -> test-classes)
# 2) Debian aapt (v1) compiles src/main/res + every library res/ against framework-res.apk (API 29):
#    target/generated-sources/r/**/R.java (app + each library package, final ids) and target/resources.ap_
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target AAR=$PWD/target/aar GEN=$PWD/target/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes"
args=(); pkgs=()
for f in "$AAR"/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "${f%.*}"); d=$AAR/$n
  case $n in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ "$f" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
    touch "$d/.unpacked"
  fi
  if [ "$d/.unpacked" -nt "$out/.aar-$n" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
    rm -f "$out/META-INF/MANIFEST.MF"; touch "$out/.aar-$n"
  fi
  case $n in androidx.test.*) continue ;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/libs/res "${args[@]}" \
  -I $FW -J "$GEN" ${extra:+--extra-packages "$extra"} -F "$T/resources.ap_"
