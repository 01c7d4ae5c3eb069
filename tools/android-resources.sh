#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin at generate-sources), as ../shared/BUILD.md describes:
# unpacks each AAR that the dependency plugin copied, puts its classes on the class path (the output folder),
# links src/main/res with the libraries' resources through Debian's aapt 1 into R classes and a resources apk,
# and writes the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target}")
framework=/usr/share/android-framework-res/framework-res.apk
aars=$out/aar
mkdir -p "$aars" "$out/classes" "$out/test-classes/com/android/tools"

# Unpack each AAR once; its res/ gets the three aapt 1 fixes and loses the folders above API 30.
for file in "$out"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=$aars/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    # Kotlin finds a library's top-level functions (lifecycleScope, by viewModel()...) through its .kotlin_module
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$out/classes" 2>/dev/null || true; }
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\b.*' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
done

# Link when the app's resources or manifest changed since the last link.
stamp=$out/resources.ap_
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
libs=() packages=(common resources app.res eu.tormetor.lib.ssbt.creditslip.deposit com.exponea.sdk)
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    libs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" \
  -J "$out/generated-sources/r" -F "$stamp"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$stamp
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=fortuna.vegas.android.sk
EOF
