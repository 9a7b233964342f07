#!/usr/bin/env bash
# Unzips each AAR that Maven copied to target/aars: its classes go to target/classes, its res/ and
# package to aapt, which writes the R classes and target/resources.ap_ (resources and assets).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/aapt"
res=()
# The stand-in libraries' own resources (stubs/res) and their packages.
packages="spencerstudios.com.bungeelib:com.tapadoo.alerter:com.victor.loading.rotate"
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 rejects <id name="x"/>.
        find "$dir/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
done
stubs_res=()
[ -d stubs/res ] && stubs_res=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${stubs_res[@]}" "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/aapt" --extra-packages "$packages" -F "$out/resources.ap_"
