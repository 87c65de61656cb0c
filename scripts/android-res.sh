#!/bin/sh
# Run by Maven at generate-sources. Unpacks the AARs that copy-dependencies put in target/aar
# (test-only ones: the rest of target/aar-test), puts their classes on the class path and makes
# the R classes of the app, its base library and the libraries with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
rm -rf $X $T/generated-sources/r
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r
RES=""
PKGS="com.galnovel.mylibrary"
for a in $T/aar-test/*.aar; do
    n=$(basename "$a" .aar)
    d=$X/$n
    unzip -q -o "$a" -d "$d"
    dest=$T/test-classes
    [ -f "$T/aar/$n.aar" ] && dest=$T/classes
    # exit code 11: a jar that holds nothing but META-INF
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $dest -x 'META-INF/*' || [ $? -eq 11 ]; }
    case "$n" in
        androidx.*) ;; # classes only: the support library's resources stand for theirs
        *) [ -d "$d/res" ] && RES="$RES -S $d/res" ;;
    esac
    if [ -s "$d/R.txt" ]; then
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res $RES $ASSETS -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/resources.ap_ --extra-packages "$PKGS"
