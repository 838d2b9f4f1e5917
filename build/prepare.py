#!/usr/bin/env python3
"""Prepares the Android parts that Maven does not know.

Copies the sources that are in the build (src/main/java less build/left-out.txt, plus stubs/)
to target/build-src, puts the classes of every unpacked AAR on the class path, rewrites the
AARs' resources where Debian's aapt 1 can't read them, and links them with src/main/res into
R classes and the resource package that Robolectric loads. Generates the stand-in servers'
hosts file and certificate (target/standin) and puts stubs/'s data files on the class path."""
import glob, json, os, re, shutil, socket, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.environ.get('BUILD_DIR', os.path.join(ROOT, 'target'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources():
    out = os.path.join(TARGET, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    left_out = set()
    with open(os.path.join(ROOT, 'build', 'left-out.txt')) as f:
        for line in f:
            line = line.split('#')[0].strip()
            if line:
                left_out.add(line)
    for base in ('src/main/java', 'stubs'):
        src = os.path.join(ROOT, base)
        for dirpath, _, files in os.walk(src):
            for name in files:
                rel = os.path.relpath(os.path.join(dirpath, name), src)
                if base == 'src/main/java' and (rel in left_out or any(rel.startswith(d.rstrip('/') + '/') for d in left_out if d.endswith('/'))):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(os.path.join(dirpath, name), dest)


def unpack_classes(aars):
    """Puts the AARs' classes (unpacked once into target/aar-classes) into a fresh target/classes."""
    classes = os.path.join(TARGET, 'aar-classes')
    stamp = os.path.join(classes, '.aar-classes')
    done = set(open(stamp).read().split()) if os.path.exists(stamp) else set()
    for aar in aars:
        if os.path.basename(aar) in done:
            continue
        for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                            z.extract(n, classes)
        done.add(os.path.basename(aar))
    os.makedirs(classes, exist_ok=True)
    with open(stamp, 'w') as f:
        f.write('\n'.join(sorted(done)))
    for stale in ('classes', 'kotlin-classes'):
        shutil.rmtree(os.path.join(TARGET, stale), ignore_errors=True)
    shutil.copytree(classes, os.path.join(TARGET, 'classes'))


def dedupe_attrs(match):
    """Keeps the first of the attrs that one styleable declares twice."""
    seen = set()

    def once(attr):
        name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return attr.group(0)
    return re.sub(r'<attr\b[^>]*/>', once, match.group(0))


def rewrite(text, in_values):
    """Turns what newer resource tools write into what aapt 1 reads."""
    if in_values:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
        text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
    else:
        text = text.replace('"@id/', '"@+id/')
    return text


def library_res(aars):
    packages, dirs = [], []
    for aar in aars:
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        packages.append(package)
        res = os.path.join(aar, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(TARGET, 'aar-res', os.path.basename(aar))
        shutil.rmtree(out, ignore_errors=True)
        for dirpath, _, files in os.walk(res):
            for name in files:
                src = os.path.join(dirpath, name)
                dest = os.path.join(out, os.path.relpath(src, res))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                if name.endswith('.xml'):
                    text = open(src, encoding='utf-8').read()
                    open(dest, 'w', encoding='utf-8').write(rewrite(text, os.path.basename(dirpath).startswith('values')))
                else:
                    shutil.copyfile(src, dest)
        dirs.append(out)
    return packages, dirs


def link(packages, dirs):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'app.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', apk, '-S', os.path.join(ROOT, 'src/main/res'),
           '-A', os.path.join(ROOT, 'src/main/assets')]
    for d in dirs:
        cmd += ['-S', d]
    extra = sorted(set(packages))
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    for r_java in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(r_java, encoding='utf-8').read()
        # android:lStar (API 31) is not in the framework that aapt links against: the field that
        # AndroidX reads for it points at the app's own lStar of the same styleable.
        text = re.sub(r'(\n(\s*)public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                      r'\1\n\2public static final int ColorStateListItem_android_lStar = \3;', text)
        open(r_java, 'w', encoding='utf-8').write(text)
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src/main/assets'))


def unpack_aars():
    """Unpacks each AAR that Maven copied into target/aar/<name>."""
    for path in glob.glob(os.path.join(TARGET, 'aar-files', '*.aar')):
        out = os.path.join(TARGET, 'aar', os.path.basename(path)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(path) as z:
                z.extractall(out)


def copy_stub_data():
    """Copies the files of stubs/ that are not sources (the stand-ins' data) into target/classes."""
    src = os.path.join(ROOT, 'stubs')
    for dirpath, _, files in os.walk(src):
        for name in files:
            if not name.endswith(('.java', '.kt')):
                dest = os.path.join(TARGET, 'classes', os.path.relpath(os.path.join(dirpath, name), src))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(os.path.join(dirpath, name), dest)


def standin_tls():
    """Writes target/standin: a hosts file mapping the stand-ins' host names (stubs/standin/hosts.txt
    and <bankleitzahl>.banking.example for each bank of banks.json) to 127.0.0.1, a self-signed
    certificate for them in server.p12, and a trust store (truststore.p12) holding it. Surefire's
    argLine points the test JVM at all three."""
    standin = os.path.join(ROOT, 'stubs', 'standin')
    with open(os.path.join(standin, 'hosts.txt')) as f:
        hosts = [line.strip() for line in f if line.strip() and not line.startswith('#')]
    with open(os.path.join(standin, 'banks.json'), encoding='utf-8') as f:
        hosts += ['%s.banking.example' % bank['bankleitzahl'] for bank in json.load(f)]
    out = os.path.join(TARGET, 'standin')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'hosts'), 'w') as f:
        # The file replaces name lookup for the whole test JVM: it keeps localhost and this
        # machine's own name (InetAddress.getLocalHost) resolving.
        f.write('127.0.0.1 localhost %s\n' % socket.gethostname())
        f.writelines('127.0.0.1 %s\n' % host for host in hosts)
    server, trust, cert = (os.path.join(out, n) for n in ('server.p12', 'truststore.p12', 'standin.pem'))
    for path in (server, trust, cert):
        if os.path.exists(path):
            os.remove(path)
    store = ['-storetype', 'PKCS12', '-storepass', 'standin']
    subprocess.run(['keytool', '-genkeypair', '-alias', 'standin', '-keyalg', 'RSA', '-keysize', '2048',
                    '-validity', '3650', '-dname', 'CN=stand-in servers', '-keystore', server,
                    '-ext', 'san=' + ','.join('dns:' + host for host in hosts)] + store,
                   check=True, stdout=subprocess.DEVNULL)
    subprocess.run(['keytool', '-exportcert', '-rfc', '-alias', 'standin', '-keystore', server,
                    '-file', cert] + store, check=True, stdout=subprocess.DEVNULL)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'standin', '-file', cert,
                    '-keystore', trust] + store, check=True, stdout=subprocess.DEVNULL)


def main():
    copy_sources()
    unpack_aars()
    aars = sorted(d for d in glob.glob(os.path.join(TARGET, 'aar', '*')) if os.path.isdir(d))
    unpack_classes(aars)
    copy_stub_data()
    standin_tls()
    link(*library_res(aars))


if __name__ == '__main__':
    sys.exit(main())
