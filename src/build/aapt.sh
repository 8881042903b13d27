#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks each aar and puts its classes.jar into target/classes, then
# has Debian's aapt write R for the app and for each aar's package, and the resources apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
args=() packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    [ -f "$aar/classes.jar" ] && (cd "$target/classes" && jar xf "$aar/classes.jar")
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
echo "android_resource_apk=$target/resources.apk" > "$target/test-classes/com/android/tools/test_config.properties"
