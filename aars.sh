#!/usr/bin/env bash
# Build step (run by Maven): unpacks each AAR listed in target/aars.txt, puts its jars' classes on
# the class path and makes R for the app and every library package with Debian's aapt.
set -euo pipefail
t=target
mkdir -p $t/aars $t/classes $t/assets $t/generated-sources/r
res=() pkgs=()
for aar in $(tr ':' ' ' < $t/aars.txt); do
  d=$t/aars/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
