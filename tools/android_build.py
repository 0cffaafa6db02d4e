#!/usr/bin/env python3
"""The Android part of the build, run by Maven before compiling (generate-sources).

1. Stages the sources that are in the build: every .java/.kt file under src/main/java and
   stubs/java, less those named in excluded-sources.txt, linked into target/staged/main.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar
   and libs/*.jar go into target/classes (test AARs into target/test-classes).
3. Rewrites a copy of each library's res folder so that Debian's aapt (API 29 framework)
   reads it, then links src/main/res over them with aapt: com.tormelin.R, the resource
   package and R.txt. The libraries' own R classes and the extra R packages that the app's
   code imports are written from R.txt.
4. Writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
T = ROOT / 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.tormelin'
# R classes that the app's code imports besides com.tormelin.R; each holds the app's ids.
EXTRA_R = ['com.tormelin.frame', 'com.tormelin.advertise', 'com.tormelin.common', 'com.tormelin.tts.pico', 'com.tormelin.resource', 'com.tormelin.share', 'com.tormelin.db',
           'com.tormelin.max.advertise', 'com.tormelin.advertise.admob', 'com.ralmetix.android.lib']


def stage_sources():
    excluded = set()
    for line in (ROOT / 'excluded-sources.txt').read_text().splitlines():
        line = line.split('#', 1)[0].strip()
        if line:
            excluded.add(line)
    dst = T / 'staged' / 'main'
    shutil.rmtree(dst, ignore_errors=True)
    count = 0
    for base in ('src/main/java', 'stubs/java'):
        for dirpath, _, files in os.walk(ROOT / base):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                src = Path(dirpath) / f
                rel = str(src.relative_to(ROOT))
                if rel in excluded:
                    continue
                link = dst / src.relative_to(ROOT / base)
                link.parent.mkdir(parents=True, exist_ok=True)
                os.symlink(src, link)
                count += 1
    print(f'staged {count} sources, {len(excluded)} left out')


def unpack_aars(kind, classes):
    aars = sorted((T / 'aars' / kind).glob('*.aar'))
    stamp = classes / f'.aars-{kind}'
    listing = classes / f'.lib-files-{kind}'
    names = '\n'.join(a.name for a in aars)
    out = []
    for aar in aars:
        d = T / 'aar' / aar.stem
        out.append(d)
        if not d.exists():
            zipfile.ZipFile(aar).extractall(d)
    if stamp.exists() and stamp.read_text() == names and listing.exists():
        return out
    classes.mkdir(parents=True, exist_ok=True)
    files = []
    for d in out:
        jars = [d / 'classes.jar'] + sorted((d / 'libs').glob('*.jar'))
        for jar in jars:
            if jar.exists():
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('/') or n.startswith('META-INF/versions') or n in ('META-INF/MANIFEST.MF', 'module-info.class'):
                            continue
                        if n.endswith('module-info.class'):
                            continue
                        target = classes / n
                        target.parent.mkdir(parents=True, exist_ok=True)
                        target.write_bytes(z.read(n))
                        files.append(n)
    listing.write_text('\n'.join(files))
    stamp.write_text(names)
    return out


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    names = set()
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:\s]+)', out):
        names.add((m.group(1), m.group(2)))
    return names


REF = re.compile(r'^[?@]\+?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)$')


def known(value, fw):
    """False for a reference to a framework resource that API 29 lacks."""
    m = REF.match(value.strip())
    if not m:
        return True
    kind = m.group(1) or 'attr'
    return (kind, m.group(2)) in fw


def rewrite_res(src, dst, fw):
    import xml.etree.ElementTree as ET
    ANDROID = '{http://schemas.android.com/apk/res/android}'
    macros = {}
    for values in src.glob('values*/*.xml'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', values.read_text(encoding='utf-8')):
            macros[m.group(1)] = m.group(2)
    for folder in sorted(src.iterdir()):
        q = re.search(r'-v(\d+)(?:$|-)', folder.name)
        if q and int(q.group(1)) >= 30:
            continue
        out = dst / folder.name
        out.mkdir(parents=True, exist_ok=True)
        for f in folder.iterdir():
            if not f.name.endswith('.xml'):
                shutil.copy(f, out / f.name)
                continue
            text = f.read_text(encoding='utf-8')
            for name, value in macros.items():
                text = text.replace('@macro/' + name, value)
            if folder.name.startswith('values'):
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if not folder.name.startswith('values'):
                text = text.replace('"@id/', '"@+id/')
            ET.register_namespace('android', ANDROID[1:-1])
            ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
            ET.register_namespace('tools', 'http://schemas.android.com/tools')
            ET.register_namespace('aapt', 'http://schemas.android.com/aapt')
            try:
                root = ET.fromstring(text)
            except ET.ParseError:
                (out / f.name).write_text(text, encoding='utf-8')
                continue
            changed = fix_tree(root, fw, ANDROID, folder.name.startswith('values'))
            body = ET.tostring(root, encoding='unicode')
            (out / f.name).write_text('<?xml version="1.0" encoding="utf-8"?>\n' + body, encoding='utf-8')


def fix_tree(root, fw, ANDROID, is_values):
    for parent in root.iter():
        for child in list(parent):
            tag = child.tag
            name = child.get('name', '')
            if is_values and tag == 'item' and parent.tag == 'style' and name.startswith('android:'):
                if ('attr', name[8:]) not in fw or not known(child.text or '', fw):
                    parent.remove(child)
                    continue
            if is_values and tag == 'item' and parent.tag == 'style' and not known(child.text or '', fw):
                parent.remove(child)
                continue
            if is_values and tag == 'attr' and parent.tag == 'declare-styleable' and name.startswith('android:'):
                if ('attr', name[8:]) not in fw:
                    child.set('name', 'android_' + name[8:])
                    if child.get('format') is None and not len(child):
                        child.set('format', 'reference')
                elif child.get('format') is not None:
                    del child.attrib['format']
            if is_values and tag in ('public', 'staging-public-group', 'staging-public-group-final', 'overlayable'):
                parent.remove(child)
                continue
        if is_values and parent.tag == 'style' and not known(parent.get('parent', ''), fw):
            del parent.attrib['parent']
        if is_values and parent.tag == 'declare-styleable':
            seen = set()
            for child in list(parent):
                if child.get('name') in seen:
                    parent.remove(child)
                seen.add(child.get('name'))
        for key in list(parent.attrib):
            if key.startswith(ANDROID) and not is_values:
                if ('attr', key[len(ANDROID):]) not in fw or not known(parent.attrib[key], fw):
                    del parent.attrib[key]
            elif not known(parent.attrib[key], fw):
                del parent.attrib[key]
    return True


def manifest_package(d):
    m = re.search(r'package="([^"]+)"', (d / 'AndroidManifest.xml').read_text(encoding='utf-8')) if (d / 'AndroidManifest.xml').exists() else None
    return m.group(1) if m else None


def resources(aar_dirs):
    fw = framework_names()
    res_dirs = []
    for d in aar_dirs:
        if (d / 'res').is_dir() and any((d / 'res').iterdir()):
            out = T / 'lib-res' / d.name
            if not out.exists():
                rewrite_res(d / 'res', out, fw)
            res_dirs.append(out)
    gen = T / 'generated-sources' / 'r'
    shutil.rmtree(gen, ignore_errors=True)
    gen.mkdir(parents=True)
    symbols = T / 'r-txt'
    symbols.mkdir(parents=True, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', str(ROOT / 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', str(ROOT / 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', str(r)]
    if (ROOT / 'src/main/assets').is_dir():
        cmd += ['-A', str(ROOT / 'src/main/assets')]
    cmd += ['--custom-package', PACKAGE, '-J', str(gen), '--output-text-symbols', str(symbols),
            '-F', str(T / 'resources.apk')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')
    values = {}
    for line in (symbols / 'R.txt').read_text().splitlines():
        kind, typ, name, value = line.split(' ', 3)
        values[(typ, name)] = (kind, value)
    app_r = (gen / PACKAGE.replace('.', '/') / 'R.java').read_text()
    for pkg in EXTRA_R:
        p = gen / pkg.replace('.', '/') / 'R.java'
        p.parent.mkdir(parents=True, exist_ok=True)
        p.write_text(app_r.replace(f'package {PACKAGE};', f'package {pkg};', 1))
    packages = {}
    for d in aar_dirs:
        pkg = manifest_package(d)
        if pkg and (d / 'R.txt').exists() and pkg != PACKAGE:
            packages.setdefault(pkg, set()).update(
                tuple(l.split(' ', 3)[1:3]) for l in (d / 'R.txt').read_text().splitlines() if l.strip())
    for pkg, names in packages.items():
        by_type = {}
        for typ, name in sorted(names):
            if (typ, name) in values:
                by_type.setdefault(typ, []).append((name,) + values[(typ, name)])
        lines = [f'package {pkg};', 'public final class R {']
        for typ, entries in sorted(by_type.items()):
            lines.append(f'  public static final class {typ} {{')
            for name, kind, value in entries:
                if kind == 'int[]':
                    lines.append(f'    public static final int[] {name} = {{ {value.strip("{} ")} }};')
                else:
                    lines.append(f'    public static final int {name} = {value};')
            lines.append('  }')
        lines.append('}')
        p = gen / pkg.replace('.', '/') / 'R.java'
        p.parent.mkdir(parents=True, exist_ok=True)
        p.write_text('\n'.join(lines) + '\n')
    # Robolectric finds the app's resources through this file on the test class path.
    cfg = T / 'test-classes' / 'com' / 'android' / 'tools' / 'test_config.properties'
    cfg.parent.mkdir(parents=True, exist_ok=True)
    cfg.write_text(f'android_resource_apk={T / "resources.apk"}\n'
                   f'android_merged_manifest={ROOT / "src/main/AndroidManifest.xml"}\n'
                   f'android_custom_package={PACKAGE}\n')


def remove_stale_classes(classes):
    """Deletes the app's class files of earlier builds, so that nothing compiles against a class
    whose source is now left out."""
    listing = classes / '.lib-files-main'
    if not listing.exists():
        return
    keep = set(listing.read_text().splitlines())
    for dirpath, _, files in os.walk(classes):
        for f in files:
            p = Path(dirpath) / f
            if f.endswith('.class') and str(p.relative_to(classes)) not in keep:
                p.unlink()


def main():
    stage_sources()
    aar_dirs = unpack_aars('main', T / 'classes')
    remove_stale_classes(T / 'classes')
    unpack_aars('test', T / 'test-classes')
    resources(aar_dirs)


if __name__ == '__main__':
    main()
