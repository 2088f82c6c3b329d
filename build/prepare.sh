#!/usr/bin/env bash
# Run by the enforcer at validate (see pom.xml), before Maven resolves any dependency:
# 1. every dependency whose POM says <packaging>aar</packaging> is downloaded as .aar and unpacked
#    under target/aars; its classes.jar goes to g/a/v/a-v.jar in the local repository, where the
#    aar artifact handler of .mvn/ext makes Maven look for it;
# 2. Debian's aapt links src/main/res with every AAR's res into target/resources.apk (loaded by
#    Robolectric) and writes the libraries' R classes to target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/deps
REPO="$1" # the local repository, handed on by the pom
mkdir -p "$T"

if [ ! -f "$T/aars.done" ] || ! cmp -s pom.xml "$T/pom.seen"; then
    rm -rf "$T" target/aars && mkdir -p "$T"
    mvn -B -q -Dmaven.repo.local="$REPO" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -DoutputFile="$PWD/$T/tree.txt"
    deps=""
    for coord in $(sed -E 's/^[-+|\\ ]*//' "$T/tree.txt" | grep -E '^[^ :]+:[^ :]+:[^ :]+:'); do
        IFS=: read -r g a _ v _ <<< "$coord"
        pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
        if grep -q '<packaging>aar</packaging>' "$pom" 2>/dev/null; then
            deps="$deps<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        fi
    done
    cat > "$T/pom.xml" <<EOF
<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId><version>1</version>
<dependencies>$deps</dependencies></project>
EOF
    (cd "$T" && mvn -B -q -Dmaven.repo.local="$REPO" -Dmaven.ext.class.path= -f pom.xml \
        org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
        -Dmdep.useRepositoryLayout=true -DoutputDirectory=aar-files)
    for aar in $(cd "$T/aar-files" && find . -name '*.aar'); do
        dir="target/aars/$(basename "$aar" .aar)"
        mkdir -p "$dir" && unzip -q -o "$T/aar-files/$aar" -d "$dir"
        jar="$REPO/${aar%.aar}.jar"
        [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$jar"
    done
    cp pom.xml "$T/pom.seen" && touch "$T/aars.done"
fi

APK=target/resources.apk
if [ ! -f "$APK" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml "$T/aars.done" -newer "$APK" | head -1)" ]; then
    res=() packages=()
    for dir in target/aars/*; do
        if [ -d "$dir/res" ]; then
            # aapt v1 (Android 10) rejects <id name="x"/> and the API 31 attribute android:lStar.
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' -e '/android:lStar/d' {} +
            res+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
    rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
    extra=$(IFS=:; echo "${packages[*]:1}")
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
        -F "$APK" -J target/generated-sources/r \
        --custom-package "${packages[0]}" --extra-packages "$extra"
fi
