#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven resolved and runs Debian's aapt.
# The AARs' classes go to target/classes (test-only AARs to target/test-classes), R.java for the app and for
# every library with resources to target/generated-sources/r, and the compiled resources with the AARs'
# assets to target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$t/aar" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res -S stubs/res)
pkgs=com.chu.mylibrary
main=$(tr ':' ' ' < "$t/aars.txt")
unpack() { # an AAR, the folder for its classes
    local d="$t/aar/$(basename "$1" .aar)" j
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    if [ "$2" = "$t/classes" ]; then
        [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
        if [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
        fi
    fi
    return 0
}
for aar in $main; do unpack "$aar" "$t/classes"; done
for aar in $(tr ':' ' ' < "$t/test-aars.txt"); do
    case " $main " in *" $aar "*) ;; *) unpack "$aar" "$t/test-classes" ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" "${res[@]}" -A "$t/assets" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
