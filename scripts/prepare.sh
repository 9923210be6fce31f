#!/bin/bash
# Run by Maven in generate-sources: jetifies AppIntro, unpacks every AAR that Maven copied into
# target/aars (classes into target/classes, test-only ones into target/test-classes) and links the
# app's resources with theirs through aapt into R sources and target/app.ap_, which Robolectric loads.
# Arguments: the jetifier class path, the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
jetifier_classpath=$1
framework_res=$2
target=target

java -cp "$jetifier_classpath" scripts/Jetify.java \
    $target/aars/support/appintro-4.1.0.aar $target/aars/main/appintro-4.1.0.aar

# unpack <aar folder> <classes folder>
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$1" != $target/aars/test ] || [ ! -f $target/aars/main/$name.aar ] || continue
        dir=$target/aar/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$2"
        done
        # aapt v1 reads no <id name="x"/>.
        for values in "$dir"/res/values/*.xml; do
            [ ! -f "$values" ] || sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$values"
        done
    done
}
unpack $target/aars/main $target/classes
unpack $target/aars/test $target/test-classes

resources=()
packages=()
for aar in $target/aars/main/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    [ ! -d "$dir/res" ] || resources+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

rm -rf $target/generated-sources/r
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework_res" -A src/main/assets -S src/main/res "${resources[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $target/generated-sources/r -F $target/app.ap_
