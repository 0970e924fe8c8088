#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied (their classes onto the class path),
# and runs aapt over the app's resources and theirs: R for every package and the
# resource package that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes"
res=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aars-test/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "$target/classes.jar.tmp"
  unzip -q -o "$target/classes.jar.tmp" -d "$target/test-classes" -x 'META-INF/*'
  rm "$target/classes.jar.tmp"
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/livemicrophonemic.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
