#!/usr/bin/env bash
# Run by Maven (generate-sources): fetches the AARs below into target/aars, puts their classes into
# target/classes, and links all resources with Debian's aapt2 into R and the resource apk.
set -e
cd "$(dirname "$0")" && mkdir -p target && cd target
aars=(
  androidx.core:core:1.6.0
  androidx.core:core-ktx:1.6.0
  androidx.annotation:annotation-experimental:1.1.0
  androidx.versionedparcelable:versionedparcelable:1.1.1
  androidx.arch.core:core-runtime:2.1.0
  androidx.lifecycle:lifecycle-runtime:2.3.1
  androidx.lifecycle:lifecycle-viewmodel:2.3.1
  androidx.lifecycle:lifecycle-livedata-core:2.3.1
  androidx.lifecycle:lifecycle-livedata:2.3.1
  androidx.lifecycle:lifecycle-viewmodel-savedstate:2.3.1
  androidx.savedstate:savedstate:1.1.0
  androidx.activity:activity:1.2.4
  androidx.customview:customview:1.1.0
  androidx.viewpager:viewpager:1.0.0
  androidx.loader:loader:1.0.0
  androidx.fragment:fragment:1.4.1
  androidx.cursoradapter:cursoradapter:1.0.0
  androidx.drawerlayout:drawerlayout:1.1.1
  androidx.interpolator:interpolator:1.0.0
  androidx.vectordrawable:vectordrawable:1.1.0
  androidx.vectordrawable:vectordrawable-animated:1.1.0
  androidx.appcompat:appcompat:1.3.1
  androidx.appcompat:appcompat-resources:1.3.1
  androidx.tracing:tracing:1.0.0
  androidx.cardview:cardview:1.0.0
  androidx.coordinatorlayout:coordinatorlayout:1.2.0
  androidx.constraintlayout:constraintlayout:2.1.4
  androidx.dynamicanimation:dynamicanimation:1.0.0
  androidx.recyclerview:recyclerview:1.2.1
  androidx.transition:transition:1.2.0
  androidx.viewpager2:viewpager2:1.0.0
  com.google.android.material:material:1.6.0
  io.github.scwang90:refresh-layout-kernel:3.0.0-alpha
  io.github.scwang90:refresh-drawable-paint:3.0.0-alpha
  io.github.scwang90:refresh-header-classics:3.0.0-alpha
  io.github.scwang90:refresh-footer-classics:3.0.0-alpha
  androidx.exifinterface:exifinterface:1.3.6
  com.github.bumptech.glide:glide:4.16.0
  com.github.bumptech.glide:gifdecoder:4.16.0
  com.jakewharton:butterknife:10.2.3
  com.jakewharton:butterknife-runtime:10.2.3
  androidx.test:monitor:1.8.0
  androidx.test.espresso:espresso-idling-resource:3.7.0
)
for c in "${aars[@]}"; do
  IFS=: read -r g a v <<< "$c"
  items+="<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type></artifactItem>"
done
echo "<project><modelVersion>4.0.0</modelVersion><groupId>aars</groupId><artifactId>aars</artifactId><version>1</version><build><plugins><plugin>
<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><outputDirectory>aars</outputDirectory>
<artifactItems>$items</artifactItems></configuration></plugin></plugins></build></project>" > aars.xml
mvn -q -B -f aars.xml dependency:copy
rm -rf aar flat && mkdir -p aar flat classes aapt generated-sources/r
pk=(); lib=()
for a in aars/*.aar; do
  n=$(basename "$a" .aar); d=aar/$n
  unzip -q -o "$a" -d "$d"; rm -rf "$d"/res/*-v3[0-9]*
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then aapt2 compile --dir "$d/res" -o "flat/$n.zip"; lib+=(-R "flat/$n.zip"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "${p//.//}/R\\$" && pk+=("$p")
done
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link -o aapt/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --auto-add-overlay "${lib[@]}" flat/app.zip \
  --java generated-sources/r --extra-packages "$(IFS=:; echo "${pk[*]}")"
