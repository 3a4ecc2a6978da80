#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R.java and the resource APK with aapt.
# Called by Maven (generate-sources) with the project's folder as its argument.
set -euo pipefail
base="$1"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

# extract <aar folder> <classes folder>: unzip each AAR once, then its jars into the classes folder
extract() {
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    out="$target/aars/x/$(basename "$aar" .aar)"
    if [ ! -f "$out/.done" ] || [ ! -f "$2/.$(basename "$aar").done" ]; then
      rm -rf "$out" && mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
      for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        # exit 11: the jar holds nothing but META-INF
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
      done
      touch "$out/.done" "$2/.$(basename "$aar").done"
    fi
  done
}
extract "$target/aars/main" "$target/classes"
extract "$target/aars/test" "$target/test-classes"

res_args=()
packages=()
for aar in "$target"/aars/main/*.aar; do
  out="$target/aars/x/$(basename "$aar" .aar)"
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# What Robolectric's binary resource mode reads, as the Android Gradle plugin writes it.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.mimeren.livewallpaper
PROPS
