#!/usr/bin/env bash
# Run by Maven (validate): unpacks each AAR dependency listed in target/aars.properties, puts its
# classes in target/classes (never libs/zbar.jar: stubs/ replaces ZBar's native decoder), and lets
# aapt make R for the app and every AAR package with resources, plus the .ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/classes target/gen
res=() packages=()
for aar in $(sed -n 's/^[^=]*:aar=//p' target/aars.properties); do
    dir=target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 rejects <id name=.../> in values: the same entry written as an item
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/app.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
