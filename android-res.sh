#!/usr/bin/env bash
# Android build steps that Maven lacks, run by pom.xml after it copies the AARs into target/aar:
# each AAR is unpacked and its classes go into target/classes; Debian's aapt links the app's and the AARs' resources into
# one resource apk (manifest and assets included) and R.java for the app and every library package,
# which javac compiles before kotlinc runs; Robolectric finds the apk through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
packages=()
mkdir -p $t/classes $t/r $t/test-classes/com/android/tools
for file in $t/aar/*.aar; do
    aar=${file%.aar}/
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
    done
    [ -d "$aar"res ] && res+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.belvano.bayan_ul_quran_app
EOF
