#!/bin/bash
# Packages the app's resources together with those of every main-scope AAR (aapt v1), so that
# MainActivity, an AppCompatActivity, starts under Robolectric; and compiles the library R classes
# (androidx.appcompat.R, com.facebook.react.R, ...) into target/test-classes. The app's ids are
# pinned by src/main/res/values/public.xml, so the committed R.java stay the app's R classes.
# Run by the Maven build after the AARs are copied to target/aar/main.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-res target/aapt-r target/libRsrc target/libR
mkdir -p target/aar-res target/aapt-r target/libR target/test-classes
for f in target/aar/main/*.aar; do unzip -qo "$f" 'res/*' AndroidManifest.xml -d "target/aar-res/$(basename "$f" .aar)" 2>/dev/null || true; done
# aapt v1 does not know aapt2's <id name=".."/> in values
find target/aar-res -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
# android:lStar (API 31) is not in Debian's framework-res.apk (API 29)
find target/aar-res -path '*/res/values*' -name '*.xml' -exec sed -i -E '/<attr name="android:lStar"\s*\/>/d' {} +
resargs=$(for d in target/aar-res/*/res; do [ -d "$d" ] && echo -n " -S $d"; done)
pkgs=$(for m in target/aar-res/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done | sort -u)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $resargs \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(echo $pkgs | tr ' ' ':')" \
  -F target/resources.ap_ -J target/aapt-r
# Debian's aapt writes one R.java for all packages: copy it per library package
for p in $pkgs; do d=target/libRsrc/$(echo "$p" | tr . /); mkdir -p "$d"; sed "s/^package .*;/package $p;/" target/aapt-r/R.java > "$d/R.java"; done
javac -nowarn -d target/libR $(find target/libRsrc -name R.java)
cp -r target/libR/* target/test-classes/
