#!/usr/bin/env python3
"""Maven's generate-sources step (exec-maven-plugin): unpacks the AARs that copy-dependencies put in
target/aar, puts their classes on the class paths, compiles src/main/res with the AARs' resources
by Debian's aapt into target/resources.ap_ (Robolectric's resource table), and writes each
library's R class with the values that aapt gave. The committed R.java stays the app's R."""
import glob
import os
import re
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

libraries = []  # (package, R.txt of the library)
res_dirs = [os.path.join(BASE, 'src', 'main', 'res')]
for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', scope, '*.aar'))):
        unpacked = aar[:-len('.aar')]
        with zipfile.ZipFile(aar) as z:
            z.extractall(unpacked)
        jar = os.path.join(unpacked, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(TARGET, classes))
        r_txt = os.path.join(unpacked, 'R.txt')
        if scope != 'main' or not os.path.exists(r_txt) or not os.path.getsize(r_txt):
            continue
        with open(os.path.join(unpacked, 'AndroidManifest.xml')) as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        with open(r_txt) as f:
            libraries.append((package, f.read()))
        res = os.path.join(unpacked, 'res')
        if not os.path.isdir(res):
            continue
        res_dirs.append(res)
        # aapt v1 doesn't read some AAPT2 syntax of the AARs' resources.
        for xml in glob.glob(os.path.join(res, '*', '*.xml')):
            with open(xml, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<attr format="[^"]*"\s+(name="android:)', r'<attr \1', text)
            text = text.replace('"@id/', '"@+id/')
            with open(xml, 'w', encoding='utf-8') as f:
                f.write(text)

out = os.path.join(TARGET, 'aapt')
os.makedirs(out, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', out, '--output-text-symbols', out, '-F', os.path.join(TARGET, 'resources.ap_')]
for res in res_dirs:
    command += ['-S', res]
subprocess.run(command, check=True)

# The final values: "int attr name 0x7f..." or "int[] styleable Name { 0x7f..., ... }".
final = {}
with open(os.path.join(out, 'R.txt')) as f:
    for line in f:
        kind, kind_type, name, value = line.strip().split(' ', 3)
        final[(kind_type, name)] = value

for package, symbols in libraries:
    classes = {}
    for line in symbols.splitlines():
        kind, kind_type, name, value = line.strip().split(' ', 3)
        value = final.get((kind_type, name), value)
        if kind == 'int[]':
            value = '{' + value.strip('{} ') + '}'
        classes.setdefault(kind_type, []).append(
            '    public static final %s %s = %s;' % (kind, name, value))
    folder = os.path.join(TARGET, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for kind_type, fields in classes.items():
            f.write('  public static final class %s {\n%s\n  }\n' % (kind_type, '\n'.join(fields)))
        f.write('}\n')
