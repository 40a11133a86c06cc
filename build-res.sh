#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aars
# (their classes into target/classes, or target/test-classes for test-only ones), then links the
# app's resources with theirs through aapt into target/resources.ap_ and the R sources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/tmp
res=() pkgs=()
for aar in $t/aars/main/*.aar $t/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$t/classes
  if [[ $aar == $t/aars/test/* ]]; then
    [[ -f $t/aars/main/$name.aar ]] && continue
    out=$t/test-classes
  fi
  dir=$t/aar/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$out"
  if [[ $out == $t/classes && -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra"
