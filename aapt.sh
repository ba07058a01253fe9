#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class path (test-scope ones on the test class path), and compiles the
# resources with Debian's aapt into target/resources.ap_ and the libraries' R classes.
set -euo pipefail
t=target
rm -rf $t/aar/x $t/gen
mkdir -p $t/classes $t/test-classes $t/gen
res=()
pkgs=()
for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar/x/$(basename $a .aar)
  mkdir -p $d && unzip -qo $a -d $d
  case $a in */test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  unzip -qo $d/classes.jar -d $out
  [ $out = $t/classes ] || continue
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  if [ -d $d/res ]; then
    # aapt v1 takes no <id name="x"/>, only <item type="id" name="x"/>, and no format on an android:
    # attribute, which the framework defines already.
    sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      $d/res/values/*.xml
    res+=(-S $d/res)
  fi
done
aapt package -f -m --auto-add-overlay -J $t/gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -F $t/resources.ap_
# The app's R is the hand-written src/main/java/ru/nt202/pwder/R.java.
rm $t/gen/ru/nt202/pwder/R.java
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
