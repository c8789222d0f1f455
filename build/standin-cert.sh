#!/bin/bash
# Makes the certificate the stand-in portal serves (for the *.example hosts) and the trust store the app's JVM uses.
set -e
keytool=$1; dir=$2
[ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=portal.example" \
  -ext "SAN=dns:portal.example,dns:auth-server.example,dns:smp.app.example,dns:api.example,dns:app.example,dns:photos.example,dns:localhost,ip:127.0.0.1" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
"$keytool" -exportcert -alias standin -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -rfc -file "$dir/server.crt"
"$keytool" -importcert -noprompt -alias standin -file "$dir/server.crt" -keystore "$dir/trust.p12" -storetype PKCS12 -storepass changeit
