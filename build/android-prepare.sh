#!/usr/bin/env bash
# Puts the AARs on the class path and runs aapt, as the Android build would:
#  - unpacks each AAR of target/aars (copied there by maven-dependency-plugin) and its classes into target/classes,
#    the test AARs of target/test-aars into target/test-aar-classes (surefire adds it to the test class path);
#  - makes R for the app, its module packages and each AAR (target/generated-sources/r) and the resource
#    package target/resources.ap_ that Robolectric loads (com/android/tools/test_config.properties).
# Usage: build/android-prepare.sh <framework-res.apk> [<build dir> [<out dir for R> <out .ap_>]]
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-target}
R_OUT=${3:-$T/generated-sources/r}
AP_OUT=${4:-$T/resources.ap_}
MODULE_PACKAGES="cn.com.melvonex.ebookcollege cn.com.melvonex.common cn.com.melvonex.main cn.com.melvonex.personal \
cn.com.melvonex.classrelate cn.com.melvonex.rtspserver com.dratavo.qlcast com.dratavo.playerlibrary com.dratavo.local \
com.ql.persitst com.velravan.mdns com.velravan.smartdropmenu com.lzy.imagepicker com.google.zxing.client.android"

unpack() { # <aar> <classes dir>
    local aar=$1 classes=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done-$(basename "$classes")" ]; then
        rm -rf "$dir" && mkdir -p "$dir" "$classes"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
        done
        # aapt 1 reads neither <id name=".."/> nor a format on a re-declared android: attr
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
        fi
        touch "$dir/.done-$(basename "$classes")"
    fi
}

mkdir -p $T/classes $T/test-classes $T/test-aar-classes
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
    if [ ! -f "$T/aars/$(basename "$aar")" ]; then unpack "$aar" $T/test-aar-classes; fi
done

# ARouter's processor knows fragments only as android.support.v4.app.Fragment: jetify it to androidx, as the
# Android build's jetifier does (the string constant is rewritten in the class files' constant pools).
PROC=$T/processor/arouter-compiler
if [ ! -f "$PROC/.done" ]; then
    rm -rf "$PROC" && mkdir -p "$PROC"
    unzip -q -o $T/processor/arouter-compiler-*.jar -d "$PROC"
    find "$PROC" -name '*.class' -print0 | xargs -0 perl -pi -e \
        's/\x00\x1fandroid\.support\.v4\.app\.Fragment/\x00\x1eandroidx.fragment.app.Fragment/g'
    touch "$PROC/.done"
fi

RES_ARGS=()
PACKAGES=$(echo $MODULE_PACKAGES | tr ' ' ':')
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    case "$name" in support-*) continue ;; esac # the old support AARs give classes only
    if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then PACKAGES="$PACKAGES:$pkg"; fi
done

ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
mkdir -p "$R_OUT"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" --extra-packages "$PACKAGES" \
    -J "$R_OUT" -F "$AP_OUT"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$(dirname "$AP_OUT")" && pwd)/$(basename "$AP_OUT")
android_custom_package=cn.com.dratavo.smartclass
EOF
