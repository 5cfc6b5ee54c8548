#!/bin/bash
# Build step (run by Maven): unpacks the AARs in target/aar, puts their classes into target/classes,
# and links their resources and the app's with aapt into R.java (target/gen) and target/app.apk.
set -e
cd target
rm -rf aars && mkdir -p aars classes gen
res= pkgs=
for a in aar/*.aar; do
    d=aars/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
    [ -d "$d/res" ] || continue
    # aapt1 wants ids as <item type="id"/>.
    find "$d/res" -name values.xml -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
    --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F app.apk
