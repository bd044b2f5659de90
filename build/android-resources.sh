#!/usr/bin/env bash
# Runs at generate-sources: unzips every AAR that Maven copied to target/aar-files, patches its res/
# for Debian's aapt (v1), puts its classes on the class path (target/classes or target/test-classes),
# makes R.java for the app and each library package with aapt, and writes Robolectric's config.
set -euo pipefail
base=$1 pkg=$2
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"
rm -rf "$target/aar"
res_args=() extra=()
for scope in main test; do
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar) dir=$target/aar/$name
    mkdir -p "$dir"
    unzip -qo "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 patches: <id name> items, android: attrs with a format, "@id/" references
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' -e '/<attr name="android:lStar"\/>/d' {} +
      find "$dir/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' \
        -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
packages=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/aapt" \
  --extra-packages "$packages" -F "$target/resources.ap_"
# android:lStar (API 31) is not in the framework aapt links against: its styleable index stays
# readable under the library's name, pointing at the library's own lStar attribute.
grep -rl 'int ColorStateListItem_lStar = ' "$target/generated-sources/aapt" | xargs -r sed -i \
  's#\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#'
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
