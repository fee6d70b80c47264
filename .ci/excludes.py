#!/usr/bin/env python3
"""Keeps pom.xml's excludes list, and README.md's copy of it with reasons, in step: finds the files of src/main/java that compile together (javac and
kotlinc, with stubs/ and aapt's R, repeated until nothing more drops out) and lists the rest in pom.xml.
Run from the project's root after `mvn -B test` has fetched the dependencies: python3 .ci/excludes.py"""
import subprocess,re,sys,os,tempfile,glob
os.chdir(os.path.dirname(os.path.abspath(__file__))+'/..')
t=tempfile.mkdtemp()
os.makedirs(t+'/r')
a=subprocess.run(['aapt','package','-f','-m','--auto-add-overlay','-J',t+'/r','-M','src/main/AndroidManifest.xml','-S','src/main/res','-A','src/main/assets','-I','/usr/share/android-framework-res/framework-res.apk','--extra-packages','com.cylalor.thirtydaylib:com.cylalor.explore:com.pelronix.tips:com.obrobex.funnyad:iap:com.airbnb.lottie:com.google.ads.mediation.mytarget:com.cytevex.widget.workoutchart','-F',t+'/app.apk'],capture_output=True,text=True)
if a.returncode: print(a.stderr); sys.exit(1)
allj=sorted(subprocess.run("find src/main/java -name '*.java'",shell=True,capture_output=True,text=True).stdout.split())
allk=sorted(subprocess.run("find src/main/java -name '*.kt'",shell=True,capture_output=True,text=True).stdout.split())
fixed=sorted(subprocess.run("find stubs %s/r -name '*.java'"%t,shell=True,capture_output=True,text=True).stdout.split())
fixedkt=sorted(subprocess.run("find stubs -name '*.kt'",shell=True,capture_output=True,text=True).stdout.split())
subprocess.run(['mvn','-B','-q','dependency:build-classpath','-Dmdep.outputFile='+t+'/cp.txt','-Dmdep.includeScope=compile'],check=True,capture_output=True)
cp=open(t+'/cp.txt').read().strip()
m2=os.path.expanduser('~/.m2/repository/org/jetbrains/')
kc=':'.join(glob.glob(m2+'kotlin/kotlin-compiler-embeddable/2.2.21/*.jar')+glob.glob(m2+'kotlin/kotlin-stdlib/2.2.21/*.jar')
            +glob.glob(m2+'kotlin/kotlin-script-runtime/*/*.jar')[:1]+glob.glob(m2+'kotlin/kotlin-reflect/*/*.jar')[:1]
            +glob.glob(m2+'kotlin/kotlin-daemon-embeddable/2.2.21/*.jar')+glob.glob(m2+'intellij/deps/trove4j/*/*.jar')
            +glob.glob(m2+'kotlinx/kotlinx-coroutines-core-jvm/*/*.jar')[:1]+glob.glob(m2+'annotations/13.0/*.jar'))
def javafix(files,extra_cp):
    while True:
        open(t+'/f.txt','w').write('\n'.join(files+fixed))
        r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-d',t+'/out','-cp',cp+extra_cp,'-sourcepath','','@'+t+'/f.txt'],capture_output=True,text=True)
        bad=set(re.findall(r'^(\S+\.java):\d+: error',r.stderr,re.M))
        print(len(files),'java,',len(bad),'failing',file=sys.stderr)
        if not bad: return files
        sb=[b for b in bad if not b.startswith('src/main/java')]
        if sb:
            print('ERRORS OUTSIDE src/main/java:',sorted(sb)[:20]); print(r.stderr[:4000]); sys.exit(1)
        files=[f for f in files if f not in bad]
def ktfix(kts,javas):
    while kts:
        subprocess.run(['rm','-rf',t+'/kout'])
        r=subprocess.run(['java','-cp',kc,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-nowarn','-cp',cp,'-d',t+'/kout']+kts+fixedkt+javas+fixed,capture_output=True,text=True)
        bad=set(re.findall(r'^(src/main/java/\S+\.kt):\d+:\d+: error',r.stderr,re.M))
        print(len(kts),'kt,',len(bad),'failing',file=sys.stderr)
        if r.returncode==0: return kts
        if not bad:
            print(r.stderr[:3000],file=sys.stderr); return []
        kts=[k for k in kts if k not in bad]
    return kts
files=list(allj); kts=list(allk)
while True:
    kts=ktfix(kts,files)
    open(t+'/f.txt','w').write('\n'.join(files+fixed))
    subprocess.run(['rm','-rf',t+'/out'])
    r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-d',t+'/out','-cp',cp+(':'+t+'/kout' if kts else ''),'-sourcepath','','@'+t+'/f.txt'],capture_output=True,text=True)
    bad=set(re.findall(r'^(\S+\.java):\d+: error',r.stderr,re.M))
    print(len(files),'java,',len(bad),'failing',file=sys.stderr)
    if not bad: break
    sb=[b for b in bad if not b.startswith('src/main/java')]
    if sb:
        print('ERRORS OUTSIDE src/main/java:',sorted(sb)[:20]); print(r.stderr[:4000]); sys.exit(1)
    files=[f for f in files if f not in bad]
ktok=set(kts)
ok=set(files)
ex=[f for f in allj if f not in ok]+[k for k in allk if k not in ktok]
lines=''.join('                    <exclude>%s</exclude>\n'%f[len('src/main/java/'):] for f in ex)
p=open('pom.xml').read()
p=re.sub(r'(<!--EXCLUDES-->\n).*?\s*(<!--/EXCLUDES-->)', lambda m: m.group(1)+lines+'                    '+m.group(2), p, flags=re.S)
open('pom.xml','w').write(p)
print('compiling:',len(ok),'java of',len(allj),',',len(ktok),'kt of',len(allk),'; excluded:',len(ex))

# README.md repeats the list with the first reason of each file (from a compile of the whole tree)
p=open('pom.xml').read()
ex=re.findall(r'<exclude>([^<]+)</exclude>',p.split('<!--EXCLUDES-->')[1].split('<!--/EXCLUDES-->')[0])
files=subprocess.run("find src/main/java stubs %s/r -name '*.java'"%t,shell=True,capture_output=True,text=True).stdout.split()
open(t+'/f.txt','w').write('\n'.join(files))
r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-d',t+'/out-all','-cp',cp,'-sourcepath','','@'+t+'/f.txt'],capture_output=True,text=True)
first={}
lines=r.stderr.split('\n')
for i,l in enumerate(lines):
    m=re.match(r'^src/main/java/(\S+\.java):\d+: error: (.*)',l)
    if m and m.group(1) not in first:
        msg=m.group(2)
        if msg.startswith('cannot find symbol'):
            for j in range(i+1,min(i+5,len(lines))):
                s=re.match(r'\s+symbol:\s+(\w+) (.*)',lines[j])
                if s:
                    msg='missing %s %s'%(s.group(1),s.group(2)); 
                    for k in range(j+1,min(j+3,len(lines))):
                        lo=re.match(r'\s+location: (?:class|interface|variable \w+ of type) (\S+)',lines[k])
                        if lo: msg+=' in '+lo.group(1)
                    break
        first[m.group(1)]=msg[:140]
exset=set(ex)
out=[]
for f in ex:
    if f.endswith('.kt'):
        out.append('- `%s`: Kotlin file, not compiled yet (uses classes that are still missing or left out)'%f); continue
    if f in first:
        out.append('- `%s`: %s'%(f,first[f])); continue
    src=open('src/main/java/'+f,encoding='utf-8',errors='replace').read()
    deps=[]
    for imp in re.findall(r'^import ([\w.]+);',src,re.M):
        cand=imp.replace('.','/')+'.java'
        if cand in exset or cand.replace('.java','.kt') in exset: deps.append(imp.split('.')[-1])
    out.append('- `%s`: uses %s'%(f,(', '.join(deps[:3])+' (left out)') if deps else 'classes of its package that are left out'))
rd=open('README.md').read()
block='<!--LEFT-OUT-->\n'+'\n'.join(out)+'\n<!--/LEFT-OUT-->'
if '<!--LEFT-OUT-->' in rd:
    rd=re.sub(r'<!--LEFT-OUT-->.*?<!--/LEFT-OUT-->',lambda m:block,rd,flags=re.S)
else:
    rd=rd.rstrip('\n')+'\n\n'+block+'\n'
open('README.md','w').write(rd)
print(len(out),'entries')
