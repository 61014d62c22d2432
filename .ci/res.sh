#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks each AAR that copy-dependencies put in target/aar
# (classes.jar into target/classes, res/ and the manifest beside it), then runs Debian's aapt to make R
# for the app and for each AAR's package, and the resources apk that Robolectric loads.
set -euo pipefail
base=${1:-.}
cd "$base"
out=target/aar-unpacked
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/generated-sources/r "$out"
stamp=target/aar-unpacked/.stamp
newest=$(find src/main/res src/main/AndroidManifest.xml target/aar -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ -f target/resources.ap_ ]; then exit 0; fi
resargs=(); pkgs=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then (cd target/classes && unzip -qqo "../../$dir/classes.jar" -x 'META-INF/*' 2>&1 | grep -v 'caution: excluded' || true); fi
  if [ -d "$dir/libs" ]; then for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && unzip -qqo "../../$j" -x 'META-INF/*'); done; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt (v1) rejects three forms newer AAR resources use.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:([^"]*)"\s*\/>/<attr name="android:\1"\/>/g' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    resargs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I "$fw" -J target/generated-sources/r -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
touch "$stamp"
