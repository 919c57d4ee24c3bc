#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aar dependencies copied into
# target/aars (their classes.jar into target/classes, test aars into target/test-classes),
# then lets Debian's aapt make R for the app, the base library and each aar's package and
# pack the resources, and tells Robolectric where they are.
set -eu
base=$1
target=$2
out=$target/generated-sources/r
rm -rf "$target/aar" "$out"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$out" "$base/src/main/assets"

res=()
pkgs=fenrolix.com.taxilibrary
unpack() { # aar-file classes-dir
    local d="$target/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
}
for f in "$target"/aars/*.aar; do unpack "$f" "$target/classes"; done
for f in "$target"/test-aars/*.aar; do [ -f "$f" ] && unpack "$f" "$target/test-classes"; done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    --extra-packages "$pkgs" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
EOF
