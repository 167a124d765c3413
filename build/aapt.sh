#!/usr/bin/env bash
# Unpacks the AARs that Maven gathered and compiles the app's resources with theirs.
#   build/aapt.sh       AAR classes into target/classes, R into target/generated-sources/r,
#                       resources into target/app.ap_
#   build/aapt.sh test  test-only AAR classes into target/test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
if [ "${1:-}" = test ]; then
    for aar in "$T"/test-aars/*.aar; do
        [ -e "$T/aars/$(basename "$aar")" ] && continue
        dir="$T/aar/$(basename "$aar" .aar)"
        mkdir -p "$dir" && unzip -qo -d "$dir" "$aar" classes.jar
        unzip -qo -d "$T/test-classes" "$dir/classes.jar"
    done
    exit 0
fi
mkdir -p "$T/classes" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo -d "$dir" "$aar"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo -d "$T/classes" "$jar"
    done
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/app.ap_"
