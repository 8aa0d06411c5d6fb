#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AAR libraries (Maven puts none on a class path),
# compiles the app's resources with theirs through aapt into R classes and target/resources.ap_,
# and writes the test config that points Robolectric at the app's manifest and resources.
set -euo pipefail
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() packages=() n=0
unpack() { # $1: the AAR; $2: where its classes go; $3: "main" when its resources count
    n=$((n + 1))
    local d=$t/aar/$n
    unzip -qo "$1" -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    if [ "$3" = main ]; then
        [ -d $d/res ] && res+=(-S $d/res)
        packages+=("$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
    fi
}
main=$(tr ':' '\n' < $t/aars-main.txt)
for aar in $main; do unpack "$aar" $t/classes main; done
for aar in $(tr ':' '\n' < $t/aars-test.txt); do
    grep -qxF "$aar" <<< "$main" || unpack "$aar" $t/test-classes test
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets --custom-package craft.lock.screen.base.app.lockscreen \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=craft.lock.screen.base.app.lockscreen
PROPS
