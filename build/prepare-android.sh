#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, puts their classes into target/classes,
# merges their assets, and runs aapt once over the app's and the libraries' resources: R for the
# app and every library package in target/generated-sources/r, resources in target/resources.ap_.
set -eu
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/assets" "$T/classes" "$T/generated-sources/r"
# unzip where installed, else the JDK's jar tool.
unz() {
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$OLDPWD/$1"); fi
}
pkgs=""
res=""
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  unz "$aar" "$d"
  if [ -f "$d/classes.jar" ]; then unz "$d/classes.jar" "$T/classes"; fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$T/assets/"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs${pkgs:+:}$pkg"
  if [ -d "$d/res" ]; then
    # Three things Debian's aapt 10 rejects in newer library resources.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res="$res -S $d/res"
  fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A "$T/assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
