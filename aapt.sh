#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR in target/aars, puts its classes into
# target/classes, and links all resources with Debian's aapt2 into R and the resource apk.
set -e
cd "$(dirname "$0")/target"
rm -rf aar flat && mkdir -p aar flat classes aapt generated-sources/r
pk=(); lib=()
for a in aars/*.aar; do
  n=$(basename "$a" .aar); d=aar/$n
  unzip -q -o "$a" -d "$d"; rm -rf "$d"/res/*-v3[0-9]*
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then aapt2 compile --dir "$d/res" -o "flat/$n.zip"; lib+=(-R "flat/$n.zip"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "${p//.//}/R\\$" && pk+=("$p")
done
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link -o aapt/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --auto-add-overlay "${lib[@]}" flat/app.zip \
  --java generated-sources/r --extra-packages "$(IFS=:; echo "${pk[*]}")"
