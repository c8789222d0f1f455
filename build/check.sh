#!/bin/bash
# Quick compile check without Maven (after one `mvn generate-sources`): R from src/main/res, then javac over
# src/main/java and stubs/ into /tmp/chk-<name>. Errors go to /tmp/chk-<name>/errors.txt.
name=${1:-check}; out=/tmp/chk-$name
root=$(cd "$(dirname "$0")/.." && pwd); cd "$root"
rm -rf "$out"; mkdir -p "$out/r" "$out/classes"
pkgs=com.ch.smp; sargs=()
for d in target/aar/*/; do
  [ -d "$d/res" ] && sargs+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ] && { [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; }; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
aargs=(); [ -d src/main/assets ] && aargs=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" -F "$out/resources.ap_" \
  --extra-packages "$pkgs" "${aargs[@]}" -S src/main/res "${sargs[@]}" > "$out/aapt.txt" 2>&1
echo "aapt rc=$? (output in $out/aapt.txt: $(grep -c -i error "$out/aapt.txt") error lines)"
cp="target/classes:$(cat target/jars.txt)"; echo "$out/classes:$cp" > "$out/cp.txt"
find src/main/java stubs "$out/r" -name '*.java' 2>/dev/null > "$out/sources.txt"
javac -nowarn -proc:none -encoding UTF-8 --release 8 -Xmaxerrs 100000 -J-Xmx2g -d "$out/classes" -cp "$cp" @"$out/sources.txt" > "$out/errors.txt" 2>&1
echo "javac rc=$?: $(grep -c ': error:' "$out/errors.txt") errors in $(grep ': error:' "$out/errors.txt" | cut -d: -f1 | sort -u | wc -l) files (see $out/errors.txt)"
