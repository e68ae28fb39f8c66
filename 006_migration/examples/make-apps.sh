#!/bin/sh
# Builds the example thin app (BankApp) and IDE app (ShopApp) under the folder given (default
# /tmp/migration): copies the app folders kept with 006's tests and compiles the jars they link.
set -e
OUT=${1:-/tmp/migration}
SRC=$(cd "$(dirname "$0")/../src/test/resources/com/wellato/migration" && pwd)
mkdir -p "$OUT"
rm -rf "$OUT/BankApp" "$OUT/ShopApp" "$OUT/classes"
cp -r "$SRC/BankApp" "$SRC/ShopApp" "$SRC/ShopApp-repository.xml" "$OUT/"
jar_of() { # jar_of <jar> <class>...: one empty public class per name
	JAR=$1; shift
	for CLS in "$@"; do
		mkdir -p "$OUT/classes/src"
		echo "package ${CLS%.*}; public class ${CLS##*.} {}" > "$OUT/classes/src/${CLS##*.}.java"
	done
	javac -d "$OUT/classes/bin" "$OUT"/classes/src/*.java
	mkdir -p "$(dirname "$JAR")"
	jar cf "$JAR" -C "$OUT/classes/bin" .
	rm -rf "$OUT/classes"
}
jar_of "$OUT/BankApp/lib/bank-util.jar" com.example.bank.RatesPreProcessor com.example.bank.BalanceService
jar_of "$OUT/ShopApp/services/java/lib/shop-util.jar" com.example.shop.StockService
echo "$OUT/BankApp $OUT/ShopApp $OUT/ShopApp-repository.xml"
