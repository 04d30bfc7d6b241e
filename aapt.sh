# Unpacks the AARs in $1 (a class path) and links all resources into R and target/virtues.ap_.
set -e
rm -rf target/aar target/gen
mkdir -p target/aar target/gen target/classes
res="" pkgs="" n=0
for aar in $(echo "$1" | tr ':' ' '); do
  n=$((n + 1)) d=target/aar/$n
  unzip -qo "$aar" -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d target/classes
  [ ! -d $d/res ] || res="$res -S $d/res"
  [ ! -s $d/R.txt ] || pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -0 mp4 -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J target/gen -F target/virtues.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
