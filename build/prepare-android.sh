#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs onto the class paths,
# runs Debian's aapt to make R and resources.ap_, writes Robolectric's test_config.properties,
# the hosts file for the stand-in server and its TLS key and trust stores.
set -euo pipefail
B="$1"; ADDR="${2:-127.0.0.1}"; ROOT="$(pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar-x" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
unpack() { # $1 = aar folder, $2 = classes folder
  for aar in "$B/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$B/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$2"
    done
    [ "$1" = main ] && echo "$d" >> "$B/aar-list.txt"
  done
  return 0
}
rm -f "$B/aar-list.txt"; touch "$B/aar-list.txt"
unpack main "$B/classes"
unpack test "$B/test-classes"
RES=(-S src/main/res); PKGS="mpesa.com.mpesasdk:com.citrus.library:com.co.ixnoro"
while read -r d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done < "$B/aar-list.txt"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$B/generated-sources/r" --extra-packages "$PKGS" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.privozo.android
P
sed "s/^127\.0\.0\.1/$ADDR/" stubs/hosts > "$B/hosts" 2>/dev/null || true
if [ ! -f "$B/standin-keystore.p12" ]; then
  SAN=$(awk '!/^#/ && NF>1 {for (i=2;i<=NF;i++) printf "dns:%s,", $i}' stubs/hosts 2>/dev/null)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=${SAN}ip:${ADDR}" -storetype PKCS12 -keystore "$B/standin-keystore.p12" -storepass standin -keypass standin >/dev/null 2>&1
  keytool -exportcert -alias standin -keystore "$B/standin-keystore.p12" -storepass standin -file "$B/standin.cer" >/dev/null 2>&1
  rm -f "$B/standin-truststore.p12"
  keytool -importcert -noprompt -alias standin -file "$B/standin.cer" -storetype PKCS12 -keystore "$B/standin-truststore.p12" -storepass standin >/dev/null 2>&1
fi
