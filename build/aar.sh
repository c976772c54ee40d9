#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt (see README).
# Run by Maven in generate-sources from the project's root; $1 is the app package.
set -euo pipefail
pkg="$1"
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar/x"
res=() extra=()
# served classes that stubs/ replaces (they need the Play services app, which Robolectric lacks)
standins=()
for c in common/api/GoogleApiClient common/GoogleApiAvailability location/LocationServices; do
  standins+=("com/google/android/gms/$c.class" "com/google/android/gms/$c\$*")
done
unpack() { # aar, classes dir
  local d="$t/aar/x/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' "${standins[@]}" -d "$2" || [ $? = 11 ]; }; done
  true
}
for a in "$t"/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
# dependents first: a library's R.txt lists its dependencies' resources too
for a in $(for a in "$t"/aar/main/*.aar; do
             n=$(unzip -p "$a" R.txt 2>/dev/null | wc -l); echo "$n $a"; done | sort -rn | cut -d' ' -f2); do
  unpack "$a" "$t/classes"
  d="$t/aar/x/$(basename "$a" .aar)"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$t/resources.ap_"
