#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ into aapt) and runs aapt to make R and the resource APK
# that Robolectric reads. Called by Maven at generate-sources, after maven-dependency-plugin listed the AARs.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$ROOT/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/r"
unpack() { # $1 aar, $2 classes dir; prints the unpacked folder
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    if [ -d "$d/res" ]; then # aapt v1 reads no aapt2-only forms
      find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s{<attr\b[^>]*name="android:[^>]*>}{(my $t=$&)=~s/\s+format="[^"]*"//; $t}ge' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$2" || true; done
  echo "$d"
}
RES=(); PKGS=()
for a in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
for a in $(tr ':' ' ' < "$T/test-aars.txt"); do
  grep -qF "$a" "$T/aars.txt" || unpack "$a" "$T/test-classes" >/dev/null
done
EXTRA=$(IFS=:; echo "${PKGS[*]}:com.bravarex.zhibo:com.tencent.qcloud.xiaozhibo:com.bravarex.pchat:com.lh.wallet")
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${RES[@]}" "${ASSETS[@]}" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
rm -f "$T/generated-sources/r/com/bravarex/wallet/Manifest.java" # the checked-in Manifest.java stays
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.bravarex.wallet
P
