#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths and
# links the app's resources with theirs into R classes and the resource package Robolectric reads.
# Then it makes the certificate that the shop server's stand-in (stubs/) serves its https:// answers with.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=""
PKGS=""
for scope in main test; do
    [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
    for aar in "$T"/aar/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir=$T/aar/x/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        [ "$scope" = main ] || continue
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ "$pkg" = androidx.core ] || PKGS="$PKGS:$pkg"
        case "$pkg" in
            android.*) ;;
            *) if [ -d "$dir/res" ]; then RES="$RES -S $dir/res"; fi ;;
        esac
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/autoirani.ap_" --extra-packages "${PKGS#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/autoirani.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
rm -f "$T/classes/shop-server.p12"
keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
    -ext SAN=dns:shop.example,dns:api.backend.example,dns:autogallery.example,dns:autoirani.example,dns:app-server.example,dns:gallery-api.example \
    -storetype PKCS12 -keystore "$T/classes/shop-server.p12" -storepass shop-server -keypass shop-server
